/*
 * Holds three nullable counts; only con2 must be non-null at construction.
 */
package id.co.dravavel.retail.Model

class ListCountTiket(con1: Int?, con2: Int, con3: Int?) {
    var con1: Int?
    var con2: Int?
    var con3: Int?

    init {
        this.con1 = con1
        this.con2 = con2
        this.con3 = con3
    }
}
