/*
 * JAXB registry for the territorialita package: it creates empty MappaturaTerritorialitaType and
 * StudioType instances and wraps a mapping as the MappaturaTerritorialita root element, which has
 * no namespace.
 */
package zallavo.IDTE.studi2009.libreria.xml.territorialita;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Element name with the empty namespace URI, reused by each wrapped root element.
     */
    private final static QName _MappaturaTerritorialita_QNAME = new QName("", "MappaturaTerritorialita");

    public ObjectFactory() {
    }

    public MappaturaTerritorialitaType createMappaturaTerritorialitaType() {
        return new MappaturaTerritorialitaType();
    }

    public StudioType createStudioType() {
        return new StudioType();
    }

    @XmlElementDecl(namespace = "", name = "MappaturaTerritorialita")
    public JAXBElement<MappaturaTerritorialitaType> createMappaturaTerritorialita(MappaturaTerritorialitaType value) {
        // A null scope marks the element as global rather than local to a type.
        return new JAXBElement<MappaturaTerritorialitaType>(_MappaturaTerritorialita_QNAME, MappaturaTerritorialitaType.class, null, value);
    }

}
