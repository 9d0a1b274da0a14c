/*
 * Binds the MappaturaTest5000 content to an ordered list of Campo child elements mapped to
 * CampoType.
 */
package zallavo.IDTE.studi2009.libreria.xml.test5000;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappaturaTest5000Type", propOrder = {
    "campo"
})
public class MappaturaTest5000Type {

    @XmlElement(name = "Campo", required = true)
    protected List<CampoType> campo;

    // Lazily creates the list and hands back the live instance, so callers append Campo entries to
    // it directly.
    public List<CampoType> getCampo() {
        if (campo == null) {
            campo = new ArrayList<CampoType>();
        }
        return this.campo;
    }

}
