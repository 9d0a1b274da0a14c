/*
 * JAXB registry for the coefficient file. It gives a no-argument factory for each of its three
 * types and declares the global root element CoeffIncCosGestRicNE, bound to
 * CoeffIncCosGestRicNEType by the wrapping method, since that type has no XmlRootElement.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita.coeff;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry for the IncCosGestRicNE coefficient file; its root element is CoeffIncCosGestRicNE.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * An empty namespace: the root element is matched by local name alone.
     */
    private final static QName _CoeffIncCosGestRicNE_QNAME = new QName("", "CoeffIncCosGestRicNE");

    public ObjectFactory() {
    }

    public CoeffIncCosGestRicNEType createCoeffIncCosGestRicNEType() {
        return new CoeffIncCosGestRicNEType();
    }

    public CodStudioType createCodStudioType() {
        return new CodStudioType();
    }

    public ClusterType createClusterType() {
        return new ClusterType();
    }

    /**
     * Needed to marshal a CoeffIncCosGestRicNEType as the document root with the right element
     * name.
     */
    @XmlElementDecl(namespace = "", name = "CoeffIncCosGestRicNE")
    public JAXBElement<CoeffIncCosGestRicNEType> createCoeffIncCosGestRicNE(CoeffIncCosGestRicNEType value) {
        // A null scope makes this a global element declaration.
        return new JAXBElement<CoeffIncCosGestRicNEType>(_CoeffIncCosGestRicNE_QNAME, CoeffIncCosGestRicNEType.class, null, value);
    }

}
