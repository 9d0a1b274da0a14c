/*
 * A ventile record whose reference value is taken from the parsed minimum. The getter overrides
 * only delegate to the parent.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.ventili;

public class VentileIndRifUk extends Ventile{

	
	private double indRif ;
	
	public VentileIndRifUk(String ventileCodificato) {
		super(ventileCodificato);
		// The record's minimum column becomes the initial reference value, and setIndRif can later
		// replace it.
		this.indRif = super.getMinimo();
	}

	@Override
	public String getChiave() {
		return super.getChiave();
	}

	@Override
	public int getCluster() {
		return super.getCluster();
	}

	@Override
	public int getDistribuzione() {
		return super.getDistribuzione();
	}

	public double getIndRif() {
		return indRif;
	}

	@Override
	public String getNomeInd() {
		return super.getNomeInd();
	}

	public void setIndRif(double indRif) {
		this.indRif = indRif;
	}

	
}
