/*
 * JAXB binding for the Cluster element, which holds a list of Probabilita children written in list
 * order.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterType", propOrder = {
    "probabilita"
})
public class ClusterType {

    @XmlElement(name = "Probabilita")
    protected List<ProbabilitaType> probabilita;

    // The list is created empty on the first call and returned live. There is no setter, so
    // callers add entries to the returned list.
    public List<ProbabilitaType> getProbabilita() {
        if (probabilita == null) {
            probabilita = new ArrayList<ProbabilitaType>();
        }
        return this.probabilita;
    }

}
