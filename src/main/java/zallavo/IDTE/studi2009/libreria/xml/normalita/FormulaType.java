/*
 * JAXB binding for one formula reference: a required name, a required model and an optional
 * coefficient, all stored as plain text with getters and setters.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormulaType")
public class FormulaType {

    @XmlAttribute(required = true)
    protected String nome;
    /**
     * Required by the schema binding, but the setter accepts null like any other String.
     */
    @XmlAttribute(required = true)
    protected String modello;
    /**
     * Optional MR coefficient: a number, or the base name of a coefficient xml in dati_gerico; absent means "1".
     */
    @XmlAttribute
    protected String coeff;

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public String getModello() {
        return modello;
    }

    public void setModello(String value) {
        this.modello = value;
    }

    /**
     * Returns the raw attribute text, or null when it is missing; nothing in this class turns it
     * into a number or supplies a default.
     */
    public String getCoeff() {
        return coeff;
    }

    public void setCoeff(String value) {
        this.coeff = value;
    }

}
