/*
 * JAXB binding for one named probability: a required name attribute and a required double value
 * attribute, mapped straight onto the fields through FIELD access, with plain getters and setters.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProbabilitaType")
public class ProbabilitaType {

    @XmlAttribute(required = true)
    protected String nome;
    /**
     * A primitive double, so an instance that is never filled reads back 0.0, not null.
     */
    @XmlAttribute(required = true)
    protected double valore;

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public double getValore() {
        return valore;
    }

    public void setValore(double value) {
        this.valore = value;
    }

}
