/*
 * JAXB binding for one cluster's coefficient: a required cluster number and a required
 * coefficient, both kept as text with plain accessors.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita.coeff;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterType")
public class ClusterType {

    /**
     * Stored as a string, so callers compare cluster numbers as text unless they parse them.
     */
    @XmlAttribute(required = true)
    protected String numero;
    /**
     * Not parsed here, so its numeric form is decided by whoever reads it.
     */
    @XmlAttribute(required = true)
    protected String coeff;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

    public String getCoeff() {
        return coeff;
    }

    public void setCoeff(String value) {
        this.coeff = value;
    }

}
