/*
 * JAXB binding for one Studio element, whose data is carried entirely in three attributes read and
 * written straight into the fields.
 */
package zallavo.IDTE.studi2009.libreria.xml.territorialita;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StudioType")
public class StudioType {

    /**
     * required marks nome and file as mandatory in the schema; the setters themselves accept any
     * value, including null.
     */
    @XmlAttribute(required = true)
    protected String nome;
    @XmlAttribute(required = true)
    protected String file;
    /**
     * Optional attribute; it stays null when absent from the XML.
     */
    @XmlAttribute
    protected String tipoReddito;

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String value) {
        this.file = value;
    }

    public String getTipoReddito() {
        return tipoReddito;
    }

    public void setTipoReddito(String value) {
        this.tipoReddito = value;
    }

}
