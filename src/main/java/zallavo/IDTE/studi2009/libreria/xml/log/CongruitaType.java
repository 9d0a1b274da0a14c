/*
 * JAXB binding for the Congruita element. It has optional Discriminante and Regressione children,
 * both of type RegADType, and three string attributes for declared, minimum and point revenue. The
 * revenues are held as text, so any number formatting happens before the setter is called.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes Discriminante before Regressione, whatever order the setters were called in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CongruitaType", propOrder = {
    "discriminante",
    "regressione"
})
public class CongruitaType {

    @XmlElement(name = "Discriminante")
    protected RegADType discriminante;
    @XmlElement(name = "Regressione")
    protected RegADType regressione;
    // These three attributes are optional. An attribute left null is not written.
    @XmlAttribute
    protected String ricavoDichiarato;
    @XmlAttribute
    protected String ricavoMinimoC;
    @XmlAttribute
    protected String ricavoPuntualeC;

    public RegADType getDiscriminante() {
        return discriminante;
    }

    public void setDiscriminante(RegADType value) {
        this.discriminante = value;
    }

    public RegADType getRegressione() {
        return regressione;
    }

    public void setRegressione(RegADType value) {
        this.regressione = value;
    }

    public String getRicavoDichiarato() {
        return ricavoDichiarato;
    }

    public void setRicavoDichiarato(String value) {
        this.ricavoDichiarato = value;
    }

    public String getRicavoMinimoC() {
        return ricavoMinimoC;
    }

    public void setRicavoMinimoC(String value) {
        this.ricavoMinimoC = value;
    }

    public String getRicavoPuntualeC() {
        return ricavoPuntualeC;
    }

    public void setRicavoPuntualeC(String value) {
        this.ricavoPuntualeC = value;
    }

}
