/*
 * Supplies the message, the checked field name and the external error code for the legal-nature
 * check, relying on ControlloCondizionato for the check itself.
 */
package zallavo.IDTE.studi2009.controlli;

/**
 *  Questa classe gestisce i controlli sulla natura giuridica.
 */
public class ControlloNaturaGiuridica extends ControlloCondizionato
{
	protected void creaMessaggioErrore()
	{
		if (codErrore == 104)
		{
			messaggio = "-- Il campo Natura Giuridica deve essere presente.";
		}
	}
	public String[] getCampiControllati() {
		return new String[]{"NaturaGiuridica"};
	}
	public String getErrore() {
		errore = String.valueOf(codErrore);
		// Internal code 104 is reported as 004; any other code is returned as its decimal text.
		if(errore.equals("104")) errore = "004";
		return errore;
	}
}
