// Stands in for the missing video engine core: the type under which a compress task holds its
// manager (TranscodeManager).
package holders;

public interface TaskHolder {
}
