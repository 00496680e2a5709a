// Stand-in for the maker's hec.model.UserInterface (not obtainable): what a long computation reports to
// the user through; rma.awt.ProgressIndicator implements it. No project code calls it through the
// interface, so it names no members.
package hec.model;

public interface UserInterface
{
}
