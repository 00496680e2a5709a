// Stand-in for the maker's hec.model.UserInterface (not obtainable): what a long computation reports to
// the user through; rma.awt.ProgressIndicator implements it.
package hec.model;

public interface UserInterface
{
	public void done(Object result);

	public boolean isCanceled();

	public void computeComplete();

	public void printErrorMessage(String msg);

	public void printWarningMessage(String msg);

	public void printStatus(String statusMsg);

	public void printMessage(String msg);
}
