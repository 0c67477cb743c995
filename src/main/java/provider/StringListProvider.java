/*
 * Declares a single method that supplies a list of strings.
 */
package provider;

import java.util.List;

public interface StringListProvider {
    List<String> getItems();
}
