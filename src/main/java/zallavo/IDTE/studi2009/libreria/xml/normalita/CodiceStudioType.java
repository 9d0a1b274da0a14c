/*
 * JAXB binding for one study in the normality formula file: its name, an optional doppioReddito
 * flag kept as text, and an ordered list of Indice children. The list appears lazily on first
 * access and is returned live for callers to read or fill.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodiceStudioType", propOrder = {
    "indice"
})
public class CodiceStudioType {

    @XmlElement(name = "Indice")
    protected List<IndiceType> indice;
    @XmlAttribute(required = true)
    protected String nome;
    // Optional and never parsed here: it stays null when the attribute is absent, and any text
    // passes through unchanged.
    @XmlAttribute
    protected String doppioReddito;

    // Never returns null; an element with no Indice children yields an empty list created here.
    public List<IndiceType> getIndice() {
        if (indice == null) {
            indice = new ArrayList<IndiceType>();
        }
        return this.indice;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public String getDoppioReddito() {
        return doppioReddito;
    }

    public void setDoppioReddito(String value) {
        this.doppioReddito = value;
    }

}
