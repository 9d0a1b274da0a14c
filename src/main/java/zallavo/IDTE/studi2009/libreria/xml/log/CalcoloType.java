/*
 * JAXB binding for one Calcolo element of the trace log. It has up to four child elements
 * (Cluster, Congruita, Coerenza, Normalita) and a tipologiaCalcolo attribute. Field access means
 * JAXB reads and writes the fields directly, so the getters and setters serve only Java callers. A
 * child that is never set stays null and is not written.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must list the field names in the order the children are written. Renaming a field
 * means updating this list as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalcoloType", propOrder = {
    "cluster",
    "congruita",
    "coerenza",
    "normalita"
})
public class CalcoloType {

    @XmlElement(name = "Cluster")
    protected ClusterType cluster;
    @XmlElement(name = "Congruita")
    protected CongruitaType congruita;
    @XmlElement(name = "Coerenza")
    protected CoerenzaType coerenza;
    @XmlElement(name = "Normalita")
    protected NormalitaType normalita;
    // This is the only attribute, and it is marked required. Any value comes from the
    // TipologiaCalcoloType type.
    @XmlAttribute(required = true)
    protected TipologiaCalcoloType tipologiaCalcolo;

    public ClusterType getCluster() {
        return cluster;
    }

    public void setCluster(ClusterType value) {
        this.cluster = value;
    }

    public CongruitaType getCongruita() {
        return congruita;
    }

    public void setCongruita(CongruitaType value) {
        this.congruita = value;
    }

    public CoerenzaType getCoerenza() {
        return coerenza;
    }

    public void setCoerenza(CoerenzaType value) {
        this.coerenza = value;
    }

    public NormalitaType getNormalita() {
        return normalita;
    }

    public void setNormalita(NormalitaType value) {
        this.normalita = value;
    }

    public TipologiaCalcoloType getTipologiaCalcolo() {
        return tipologiaCalcolo;
    }

    public void setTipologiaCalcolo(TipologiaCalcoloType value) {
        this.tipologiaCalcolo = value;
    }

}
