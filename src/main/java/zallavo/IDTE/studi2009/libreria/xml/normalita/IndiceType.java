/*
 * JAXB binding for one normality index inside a study. It holds three separate lists of
 * FormulaType children, one each for calculation, coherence and MR formulas, plus a required name,
 * an optional description and two optional flags kept as text. Each list getter creates its list
 * when the list is still null and returns it live, so callers fill a list by adding to it. Strings
 * are never parsed here: interpreting the flags is left to the callers.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder makes marshalling write all FormulaCalcolo elements first, then FormulaCoerenza, then
 * FormulaMR, whatever order they were added in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndiceType", propOrder = {
    "formulaCalcolo",
    "formulaCoerenza",
    "formulaMR"
})
public class IndiceType {

    // The three lists share the same FormulaType, so a formula's role comes only from the list
    // that holds it.
    @XmlElement(name = "FormulaCalcolo")
    protected List<FormulaType> formulaCalcolo;
    @XmlElement(name = "FormulaCoerenza")
    protected List<FormulaType> formulaCoerenza;
    @XmlElement(name = "FormulaMR")
    protected List<FormulaType> formulaMR;
    @XmlAttribute(required = true)
    protected String nome;
    // Optional, so it is null when the attribute is absent.
    @XmlAttribute
    protected String descrizione;
    /**
     * Kept as text ("true"/"false"); compared only for studies with doppioReddito="true".
     */
    @XmlAttribute
    protected String isImpresa;
    /**
     * Only presence matters: MappaturaNormalita treats any value, even "false", as set.
     */
    @XmlAttribute(name = "MRSeCalcolabile")
    protected String mrSeCalcolabile;

    // The same lazy pattern as the other two list getters: the result is never null, and an index
    // with no formulas of this kind gives an empty list.
    public List<FormulaType> getFormulaCalcolo() {
        if (formulaCalcolo == null) {
            formulaCalcolo = new ArrayList<FormulaType>();
        }
        return this.formulaCalcolo;
    }

    public List<FormulaType> getFormulaCoerenza() {
        if (formulaCoerenza == null) {
            formulaCoerenza = new ArrayList<FormulaType>();
        }
        return this.formulaCoerenza;
    }

    public List<FormulaType> getFormulaMR() {
        if (formulaMR == null) {
            formulaMR = new ArrayList<FormulaType>();
        }
        return this.formulaMR;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String value) {
        this.descrizione = value;
    }

    public String getIsImpresa() {
        return isImpresa;
    }

    public void setIsImpresa(String value) {
        this.isImpresa = value;
    }

    // The accessor names keep the attribute's MR capitals while the field is named
    // mrSeCalcolabile; with FIELD access JAXB binds the field and the XmlAttribute name, not these
    // methods.
    public String getMRSeCalcolabile() {
        return mrSeCalcolabile;
    }

    public void setMRSeCalcolabile(String value) {
        this.mrSeCalcolabile = value;
    }

}
