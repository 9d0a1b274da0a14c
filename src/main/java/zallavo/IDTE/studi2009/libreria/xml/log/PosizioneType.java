/*
 * JAXB binding for one Posizione element. It holds a list of Calcolo children, written in list
 * order, and four string attributes marked required: cf, progressivo, codiceStudio and
 * codiceAttivita.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PosizioneType", propOrder = {
    "calcolo"
})
public class PosizioneType {

    @XmlElement(name = "Calcolo")
    protected List<CalcoloType> calcolo;
    // All four attributes are plain strings. This class does not check their format or length.
    @XmlAttribute(required = true)
    protected String cf;
    @XmlAttribute(required = true)
    protected String progressivo;
    @XmlAttribute(required = true)
    protected String codiceStudio;
    @XmlAttribute(required = true)
    protected String codiceAttivita;

    // The list is created lazily and returned live. Callers append each Calcolo to it, and there
    // is no setter.
    public List<CalcoloType> getCalcolo() {
        if (calcolo == null) {
            calcolo = new ArrayList<CalcoloType>();
        }
        return this.calcolo;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String value) {
        this.cf = value;
    }

    public String getProgressivo() {
        return progressivo;
    }

    public void setProgressivo(String value) {
        this.progressivo = value;
    }

    public String getCodiceStudio() {
        return codiceStudio;
    }

    public void setCodiceStudio(String value) {
        this.codiceStudio = value;
    }

    public String getCodiceAttivita() {
        return codiceAttivita;
    }

    public void setCodiceAttivita(String value) {
        this.codiceAttivita = value;
    }

}
