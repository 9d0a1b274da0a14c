/*
 * Binds one Campo element to two attributes, nomeTracciato and codice, which JAXB reads and writes
 * directly through the fields.
 */
package zallavo.IDTE.studi2009.libreria.xml.test5000;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CampoType")
public class CampoType {

    /**
     * Both attributes are marked required for the schema, yet the getters return null when a value
     * was never set.
     */
    @XmlAttribute(required = true)
    protected String nomeTracciato;
    @XmlAttribute(required = true)
    protected String codice;

    public String getNomeTracciato() {
        return nomeTracciato;
    }

    public void setNomeTracciato(String value) {
        this.nomeTracciato = value;
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String value) {
        this.codice = value;
    }

}
