/*
 * JAXB registry for the trace log classes. It has one create method per type, plus createTrace,
 * which wraps a TraceType as the root element named Trace. A JAXBContext built on this package
 * finds the types through the registry.
 */
package zallavo.IDTE.studi2009.libreria.xml.log;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry for the trace log written to dati.tracelog.xml; its root element is Trace.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace makes Trace an unqualified element name. It matches namespace "" in the
     * XmlElementDecl below.
     */
    private final static QName _Trace_QNAME = new QName("", "Trace");

    /**
     * The factory holds no state, because each create method only calls a constructor, so a single
     * instance can be shared.
     */
    public ObjectFactory() {
    }

    public TraceType createTraceType() {
        return new TraceType();
    }

    public PosizioneType createPosizioneType() {
        return new PosizioneType();
    }

    public CalcoloType createCalcoloType() {
        return new CalcoloType();
    }

    public ClusterType createClusterType() {
        return new ClusterType();
    }

    public ProbabilitaType createProbabilitaType() {
        return new ProbabilitaType();
    }

    public CongruitaType createCongruitaType() {
        return new CongruitaType();
    }

    public RegADType createRegADType() {
        return new RegADType();
    }

    public VariableType createVariableType() {
        return new VariableType();
    }

    public CoerenzaType createCoerenzaType() {
        return new CoerenzaType();
    }

    public IndiceCoerenzaType createIndiceCoerenzaType() {
        return new IndiceCoerenzaType();
    }

    public NormalitaType createNormalitaType() {
        return new NormalitaType();
    }

    public IndiceNormalitaType createIndiceNormalitaType() {
        return new IndiceNormalitaType();
    }

    /**
     * The JAXBElement supplies the element name Trace that the value is marshalled under. A null
     * scope makes it a global element, not one local to an enclosing type.
     */
    @XmlElementDecl(namespace = "", name = "Trace")
    public JAXBElement<TraceType> createTrace(TraceType value) {
        return new JAXBElement<TraceType>(_Trace_QNAME, TraceType.class, null, value);
    }

}
