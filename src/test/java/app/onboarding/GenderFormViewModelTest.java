/*
 * Checks that a new GenderFormViewModel starts valid, and that isFormValid turns false once the
 * second sex is set to an empty string and again when it is set to null.
 */
package app.onboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration (gender step): the form is valid only while both sexes are chosen. */
@RunWith(RobolectricTestRunner.class)
public class GenderFormViewModelTest {

    @Test
    public void formIsValidWithBothSexesAndInvalidOnceOneIsCleared() {
        GenderFormViewModel model = new GenderFormViewModel();
        assertTrue(model.formValid.getValue());
        model.secondSex.setValue("");
        assertFalse(model.isFormValid());
        model.secondSex.setValue(null);
        assertFalse(model.isFormValid());
    }
}
