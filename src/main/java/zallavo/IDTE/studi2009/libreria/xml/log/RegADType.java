/*
 * JAXB binding for a list of Variable child elements, kept in document order; the list is created
 * on first access and filled by callers or by unmarshalling.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegADType", propOrder = {
    "variable"
})
public class RegADType {

    @XmlElement(name = "Variable")
    protected List<VariableType> variable;

    // Returns the live list and never null; there is no setter, so callers add to or remove from
    // this list directly.
    public List<VariableType> getVariable() {
        if (variable == null) {
            variable = new ArrayList<VariableType>();
        }
        return this.variable;
    }

}
