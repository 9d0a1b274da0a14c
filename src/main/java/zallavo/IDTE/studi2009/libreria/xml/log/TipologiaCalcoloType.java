package zallavo.IDTE.studi2009.libreria.xml.log;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of calculation a Calcolo entry records. Log keeps at most one Calcolo per kind in each
 * Posizione and compares kinds with compareTo, i.e. by declaration order.
 */
@XmlType(name = "TipologiaCalcoloType")
@XmlEnum
public enum TipologiaCalcoloType {

    /**
     * Reordering or inserting constants changes how Log compares kinds; each XmlEnumValue must
     * stay equal to the string passed to its constructor.
     */
    @XmlEnumValue("Default")
    DEFAULT("Default"),
    @XmlEnumValue("CalcoloRicaviSimulati")
    CALCOLO_RICAVI_SIMULATI("CalcoloRicaviSimulati"),
    @XmlEnumValue("RicalcoloNE")
    RICALCOLO_NE("RicalcoloNE");
    private final String value;

    TipologiaCalcoloType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text; an unknown value or null throws
     * IllegalArgumentException.
     */
    public static TipologiaCalcoloType fromValue(String v) {
        for (TipologiaCalcoloType c: TipologiaCalcoloType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
