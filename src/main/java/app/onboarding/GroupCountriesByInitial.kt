/*
 * Turns a flat country list into a sectioned one and publishes it to the owner's countries value.
 * A null or empty input publishes an empty list.
 */
package app.onboarding

import com.dradalio.app.model.login.CountryCode

class GroupCountriesByInitial(private val owner: LoginPhoneViewModel) : (List<CountryCode>?) -> Unit {

    // Inserts a title entry before each run of countries that share an initial.
    override fun invoke(p1: List<CountryCode>?) {
        owner.countries.value = when {
            !p1.isNullOrEmpty() -> {
                val list = arrayListOf<CountryCode>()
                // Seeding from the first entry emits its title up front and keeps the loop from
                // adding a second title for it.
                var initial = p1[0].initial
                list.add(CountryCode().apply {
                    isTitle = true
                    this.initial = initial
                })
                p1.forEach {
                    // Compares only with the previous initial, so the input must already be sorted
                    // by initial. For example, initials A, A, B, A yield titles A, B, A.
                    if (it.initial != initial) {
                        initial = it.initial
                        list.add(CountryCode().apply {
                            isTitle = true
                            this.initial = initial
                        })
                    }
                    list.add(it)
                }
                list
            }
            else -> emptyList()
        }
    }
}
