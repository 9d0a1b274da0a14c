/*
 * JAXB binding for the Normalita element. It holds one IndiceNormalita child per list entry, plus
 * three optional string attributes: the total maggior ricavo and the minimum and point revenue.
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
@XmlType(name = "NormalitaType", propOrder = {
    "indiceNormalita"
})
public class NormalitaType {

    @XmlElement(name = "IndiceNormalita")
    protected List<IndiceNormalitaType> indiceNormalita;
    // These attributes are held as text. Any left null are not written.
    @XmlAttribute
    protected String maggiorRicavoTotale;
    @XmlAttribute
    protected String ricavoMinimoN;
    @XmlAttribute
    protected String ricavoPuntualeN;

    // The list is created empty on first use and returned live. Callers add indicators to it, and
    // there is no setter.
    public List<IndiceNormalitaType> getIndiceNormalita() {
        if (indiceNormalita == null) {
            indiceNormalita = new ArrayList<IndiceNormalitaType>();
        }
        return this.indiceNormalita;
    }

    public String getMaggiorRicavoTotale() {
        return maggiorRicavoTotale;
    }

    public void setMaggiorRicavoTotale(String value) {
        this.maggiorRicavoTotale = value;
    }

    public String getRicavoMinimoN() {
        return ricavoMinimoN;
    }

    public void setRicavoMinimoN(String value) {
        this.ricavoMinimoN = value;
    }

    public String getRicavoPuntualeN() {
        return ricavoPuntualeN;
    }

    public void setRicavoPuntualeN(String value) {
        this.ricavoPuntualeN = value;
    }

}
