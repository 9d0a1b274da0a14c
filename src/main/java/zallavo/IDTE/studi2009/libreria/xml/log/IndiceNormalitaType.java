/*
 * JAXB binding for one IndiceNormalita element, whose data are all attributes. They hold the name,
 * the calculability and coherence flags, the optional sign, the computed value, an optional
 * reference value and the maggior ricavo as text.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndiceNormalitaType")
public class IndiceNormalitaType {

    @XmlAttribute(required = true)
    protected String nome;
    /**
     * Spelled calcolabitita (sic): the name is fixed by the callers in Log.
     */
    @XmlAttribute(required = true)
    protected boolean calcolabitita;
    @XmlAttribute(required = true)
    protected boolean coerenza;
    @XmlAttribute
    protected String segno;
    /**
     * valoreCalcolato is a primitive double, so it is always written, as 0 if unset.
     * valoreRiferimento is a boxed Double, so it can be absent.
     */
    @XmlAttribute(required = true)
    protected double valoreCalcolato;
    /**
     * Optional: Log sets it only when the indicator has a reference value (key ...G).
     */
    @XmlAttribute
    protected Double valoreRiferimento;
    /**
     * maggiorRicavo is a String, unlike the numeric values, so the caller decides its format. If
     * it is null, the attribute is not written.
     */
    @XmlAttribute
    protected String maggiorRicavo;

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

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

    /**
     * Returns null when no reference value was set, so callers must check for null before
     * unboxing.
     */
    public Double getValoreRiferimento() {
        return valoreRiferimento;
    }

    public void setValoreRiferimento(Double value) {
        this.valoreRiferimento = value;
    }

    public String getMaggiorRicavo() {
        return maggiorRicavo;
    }

    public void setMaggiorRicavo(String value) {
        this.maggiorRicavo = value;
    }

}
