/*
 * JAXB binding for the content of the IncCosGestRicNE coefficient file: a list of CodStudio
 * children, created lazily and returned live.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita.coeff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoeffIncCosGestRicNEType", propOrder = {
    "codStudio"
})
public class CoeffIncCosGestRicNEType {

    @XmlElement(name = "CodStudio")
    protected List<CodStudioType> codStudio;

    // Never null; callers find a study by scanning this list, because nothing indexes it by name.
    public List<CodStudioType> getCodStudio() {
        if (codStudio == null) {
            codStudio = new ArrayList<CodStudioType>();
        }
        return this.codStudio;
    }

}
