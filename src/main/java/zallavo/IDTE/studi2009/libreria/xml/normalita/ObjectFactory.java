/*
 * JAXB registry for the normality formula file. It gives JAXBContext a no-argument factory for
 * each of its four types and declares the global root element FormuleIndiciNormalita. The root is
 * bound to the FormuleIndiciNormalitaType content type through the wrapping method, which is
 * needed because that type has no XmlRootElement of its own.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry for ne_mappaturaformule.xml; its root element is FormuleIndiciNormalita.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * An empty namespace URI: the root element is matched by local name only, with no namespace.
     */
    private final static QName _FormuleIndiciNormalita_QNAME = new QName("", "FormuleIndiciNormalita");

    public ObjectFactory() {
    }

    public FormuleIndiciNormalitaType createFormuleIndiciNormalitaType() {
        return new FormuleIndiciNormalitaType();
    }

    public CodiceStudioType createCodiceStudioType() {
        return new CodiceStudioType();
    }

    public IndiceType createIndiceType() {
        return new IndiceType();
    }

    public FormulaType createFormulaType() {
        return new FormulaType();
    }

    /**
     * Wraps a content object so it can be marshalled as the FormuleIndiciNormalita root element.
     */
    @XmlElementDecl(namespace = "", name = "FormuleIndiciNormalita")
    public JAXBElement<FormuleIndiciNormalitaType> createFormuleIndiciNormalita(FormuleIndiciNormalitaType value) {
        // A null scope makes the element global, which is what the XmlElementDecl declares for the
        // root.
        return new JAXBElement<FormuleIndiciNormalitaType>(_FormuleIndiciNormalita_QNAME, FormuleIndiciNormalitaType.class, null, value);
    }

}
