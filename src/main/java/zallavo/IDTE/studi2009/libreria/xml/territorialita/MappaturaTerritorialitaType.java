/*
 * Binds the MappaturaTerritorialita content to a list of Studio child elements, each mapped to
 * StudioType through direct field access.
 */
package zallavo.IDTE.studi2009.libreria.xml.territorialita;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappaturaTerritorialitaType", propOrder = {
    "studio"
})
public class MappaturaTerritorialitaType {

    @XmlElement(name = "Studio")
    protected List<StudioType> studio;

    // Creates the list on first call and returns the live list itself, so entries are added
    // through it; no setter exists.
    public List<StudioType> getStudio() {
        if (studio == null) {
            studio = new ArrayList<StudioType>();
        }
        return this.studio;
    }

}
