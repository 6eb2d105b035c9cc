/*
 * Converts a number by splitting it recursively by place value. Values 0–11 are looked up in a
 * table, and larger parts are named with Belas, Puluh, Ratus, Ribu, Juta, Milyar and Triliun.
 */
package id.co.dravavel.retail.Helper

/**
 * An amount in Indonesian words ("Satu Juta Dua Ratus Ribu"); callers append " Rupiah".
 */
class Terbilang {
    private val satuan = arrayOf("", "Satu", "Dua", "Tiga", "Empat", "Lima", "Enam", "Tujuh", "Delapan", "Sembilan", "Sepuluh", "Sebelas")

    fun angkaToTerbilang(angka: Int): String = angkaToTerbilang(angka.toLong())

    fun angkaToTerbilang(angka: Long): String = when {
        angka < 0 -> "Minus " + angkaToTerbilang(-angka)
        angka == 0L -> "Nol"
        else -> words(angka).trim()
    }

    /**
     * Numbers 100–199 and 1000–1999 use Seratus and Seribu instead of Satu Ratus and Satu Ribu.
     * Each step collapses repeated spaces and trims, so empty zero parts vanish. For example, 1200
     * becomes "Seribu " + words(200), which gives "Seribu Dua Ratus".
     */
    private fun words(n: Long): String = when {
        n < 12 -> satuan[n.toInt()]
        n < 20 -> words(n - 10) + " Belas"
        n < 100 -> words(n / 10) + " Puluh " + words(n % 10)
        n < 200 -> "Seratus " + words(n - 100)
        n < 1000 -> words(n / 100) + " Ratus " + words(n % 100)
        n < 2000 -> "Seribu " + words(n - 1000)
        n < 1_000_000 -> words(n / 1000) + " Ribu " + words(n % 1000)
        n < 1_000_000_000 -> words(n / 1_000_000) + " Juta " + words(n % 1_000_000)
        n < 1_000_000_000_000 -> words(n / 1_000_000_000) + " Milyar " + words(n % 1_000_000_000)
        else -> words(n / 1_000_000_000_000) + " Triliun " + words(n % 1_000_000_000_000)
    }.replace(Regex(" +"), " ").trim()
}
