/*
 * JAXB binding for one study in the coefficient file: a required name and its Cluster children in
 * document order. The list is created lazily and returned live.
 */
package zallavo.IDTE.studi2009.libreria.xml.normalita.coeff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodStudioType", propOrder = {
    "cluster"
})
public class CodStudioType {

    // Clusters are kept in file order; nothing here sorts them or rejects duplicate numbers.
    @XmlElement(name = "Cluster")
    protected List<ClusterType> cluster;
    @XmlAttribute(required = true)
    protected String nome;

    // Never returns null; a study written without clusters gives an empty list created here.
    public List<ClusterType> getCluster() {
        if (cluster == null) {
            cluster = new ArrayList<ClusterType>();
        }
        return this.cluster;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

}
