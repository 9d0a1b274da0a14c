/*
 * JAXB registry that builds empty MappaturaTest5000Type and CampoType instances; it declares no
 * root-element wrapper.
 */
package zallavo.IDTE.studi2009.libreria.xml.test5000;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public MappaturaTest5000Type createMappaturaTest5000Type() {
        return new MappaturaTest5000Type();
    }

    public CampoType createCampoType() {
        return new CampoType();
    }

}
