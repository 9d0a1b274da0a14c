/*
 * JAXB binding for the content of the normality formula file: a list of CodiceStudio children in
 * document order, created lazily and returned live.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormuleIndiciNormalitaType", propOrder = {
    "codiceStudio"
})
public class FormuleIndiciNormalitaType {

    @XmlElement(name = "CodiceStudio")
    protected List<CodiceStudioType> codiceStudio;

    // Never null; callers look studies up by iterating this list, because it is not indexed by
    // name.
    public List<CodiceStudioType> getCodiceStudio() {
        if (codiceStudio == null) {
            codiceStudio = new ArrayList<CodiceStudioType>();
        }
        return this.codiceStudio;
    }

}
