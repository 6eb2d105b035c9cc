/*
 * Function object that returns the given code unchanged as a CharSequence.
 */
package id.co.dravavel.retail.Pages.Setoran

object StCodeTransform: ((String)-> CharSequence){

    override fun invoke(stCode: String): CharSequence {
        return "$stCode"
    }
}
