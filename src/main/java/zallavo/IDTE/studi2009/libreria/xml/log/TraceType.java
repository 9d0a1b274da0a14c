/*
 * JAXB binding for a trace: an ordered list of Posizione child elements, created lazily and
 * changed in place by callers, since no setter exists.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TraceType", propOrder = {
    "posizione"
})
public class TraceType {

    @XmlElement(name = "Posizione")
    protected List<PosizioneType> posizione;

    // Returns the live list and never null; whatever callers add here is what gets marshalled
    // back.
    public List<PosizioneType> getPosizione() {
        if (posizione == null) {
            posizione = new ArrayList<PosizioneType>();
        }
        return this.posizione;
    }

}
