/*
 * JAXB binding for one IndiceCoerenza element, whose data are all attributes. They hold the
 * indicator name, the calculability and coherence flags, an optional sign, the computed value, and
 * the min and max bounds it was checked against.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndiceCoerenzaType")
public class IndiceCoerenzaType {

    @XmlAttribute(required = true)
    protected String nome;
    /**
     * Spelled calcolabitita (sic): the name is fixed by the callers in Log.
     */
    @XmlAttribute(required = true)
    protected boolean calcolabitita;
    @XmlAttribute(required = true)
    protected boolean coerenza;
    /**
     * segno is the only attribute here not marked required. If it is left null, it is not written.
     */
    @XmlAttribute
    protected String segno;
    /**
     * The three values are primitive doubles, so they are always written. One that was never set
     * is written as 0, including for an indicator that was not calculable.
     */
    @XmlAttribute(required = true)
    protected double valoreCalcolato;
    @XmlAttribute(required = true)
    protected double valoreMax;
    @XmlAttribute(required = true)
    protected double valoreMin;

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    /**
     * The accessors keep the field's spelling, so the property name is also calcolabitita.
     */
    public boolean isCalcolabitita() {
        return calcolabitita;
    }

    public void setCalcolabitita(boolean value) {
        this.calcolabitita = value;
    }

    public boolean isCoerenza() {
        return coerenza;
    }

    public void setCoerenza(boolean value) {
        this.coerenza = value;
    }

    public String getSegno() {
        return segno;
    }

    public void setSegno(String value) {
        this.segno = value;
    }

    public double getValoreCalcolato() {
        return valoreCalcolato;
    }

    public void setValoreCalcolato(double value) {
        this.valoreCalcolato = value;
    }

    public double getValoreMax() {
        return valoreMax;
    }

    public void setValoreMax(double value) {
        this.valoreMax = value;
    }

    public double getValoreMin() {
        return valoreMin;
    }

    public void setValoreMin(double value) {
        this.valoreMin = value;
    }

}
