package zallavo.IDTE.generale2009;

/**
 * Stand-in for the host program's interface of the same name (package generale2009, not part of
 * this module). AreaColloquioStudi implements it; the host reads the answer through it.
 */
public interface ColloquioStudi {
	public int getMaxLivelloErrore();
	public java.util.Vector getV_recordStudi();
}
