/*
 * Computes the CORR4 crisis correction when the congruity check passes, and returns 0 otherwise.
 * The KGRIST excess over RIC_CONG_2008 is taken as a rate on KNRIST net of KACOR1-3, and that rate
 * is cut back to a damped allowance.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

public class CorrettivoCrisi4 extends CorrettivoCrisi{


	public CorrettivoCrisi4(Hashtable hashCampi) {
		super(hashCampi,"CORR4");
		
	}


	
	public double getCorrettivoCrisi4() throws Exception {

		double ABB_CORR4=0;
		boolean applicabile=isCrisiApplicabile();
		if(applicabile){
			double IDC=CalcoliUtili.getDoubleValue("KGRIST", hashCampi) -CalcoliUtili.getDoubleValue("KGRIMI", hashCampi);
			double MRP=CalcoliUtili.getDoubleValue("KGRIST", hashCampi) - RIC_CONG_2008;
			double RP_CORR123=CalcoliUtili.getDoubleValue("KNRIST", hashCampi)
							  -CalcoliUtili.getDoubleValue("KACOR1", hashCampi)
							  -CalcoliUtili.getDoubleValue("KACOR2", hashCampi)
							  -CalcoliUtili.getDoubleValue("KACOR3", hashCampi);

			double i_MRP=MRP/RP_CORR123;
			double i_BASE=Math.min(i_MRP, 0.02);
			double i_IDC=IDC/RP_CORR123;
			double i_MRPD= i_MRP-i_BASE;
			// i_MRPD is never negative, because i_BASE is capped at i_MRP, so pow never gets a
			// negative base. For example, with i_MRP 0.05 and IDC 0, the excess is 0.03 and
			// 3^0.8/100 ≈ 0.0241, giving i_MRPC ≈ 0.0441. With MRP 5000 and RP_CORR123 100000, the
			// result is 5000-4408 = 592.
			double i_MRPC=i_BASE + Math.min(i_MRPD, (Math.pow((i_MRPD*100), 0.8)/100) * (1-Math.pow(i_IDC, 2)));
			ABB_CORR4=MRP	- (i_MRPC)*RP_CORR123;
		}

		return ABB_CORR4;
	}
	@Override
	public boolean isCrisiApplicabile() {
		
		return isCongruoNormalita();
	}


}
