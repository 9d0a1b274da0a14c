/*
 * JAXB binding for the Coerenza element, with one IndiceCoerenza child per list entry, in list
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
@XmlType(name = "CoerenzaType", propOrder = {
    "indiceCoerenza"
})
public class CoerenzaType {

    @XmlElement(name = "IndiceCoerenza")
    protected List<IndiceCoerenzaType> indiceCoerenza;

    // The list is created lazily and returned live, and callers fill it with add. An empty list
    // writes no children.
    public List<IndiceCoerenzaType> getIndiceCoerenza() {
        if (indiceCoerenza == null) {
            indiceCoerenza = new ArrayList<IndiceCoerenzaType>();
        }
        return this.indiceCoerenza;
    }

}
