/*
 * Keeps two parallel static arrays, where the name at index i pairs with the code at index i, and
 * offers three linear-scan lookups between them. Each lookup returns its own fallback on a miss.
 */
package Com.Calvatec.NetAware;

public final class CountryTable // соответствие названий стран и их кодов
{
	static final String COUNTRY_NAMES[] = {"Not Specified","USA","Canada","Dominica","Dominican Republic","Jamaica",
		"Puerto Rico","Egypt","Morocco","Algeria","Tunisia","Nigeria","Central African Republic","Congo",
		"Zaire","Angola","Sudan","Ethiopia","Somalia","Kenya","Swaziland","South Africa","Greenland",
		"Greece","Netherlands","Belgium","France","Spain","Gibraltar","Portugal","Luxembourg","Ireland",
		"Iceland","Albania","Cyprus","Finland","Bulgaria","Hungary","Yugoslavia","Italy","Romania",
		"Switzerland","Czech Republic","Austria","United Kingdom","Denmark","Sweden","Norway","Poland",
		"Germany","Honduras","Nicaragua","Costa Rica","Panama","Haiti","Peru","Mexico","Cuba","Argentina",
		"Brazil","Chile","Colombia","Venezuela","Bolivia","Ecuador","Paraguay","Uruguay",
		"Netherlands Antilles","Malaysia","Australia","Indonesia","Philippines","New Zealand","Singapore",
		"Thailand","Guam","Brunei","Nauru","Papua New Guinea","Tonga","Russia","Japan",
		"Korea (Republic of)","Vietnam","Korea (North)","Hong Kong","Cambodia","China",
		"Taiwan, Republic of China","Turkey","India","Pakistan","Afghanistan","Sri Lanka","Lebanon","Jordan",
		"Syria","Iraq","Kuwait","Saudi Arabia","Yemen","Oman","United Arab Emirates","Israel","Bahrain",
		"Qatar","Mongolia","Nepal","Iran","Unknown"};
	/**
	 * Must stay the same length and order as COUNTRY_NAMES. nameForCode and codeForName bound
	 * their loops by the names array, so a shorter codes array would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int COUNTRY_CODES[] = {-1,1,107,109,110,112,121,20,212,213,216,234,236,242,243,244,249,251,252,
		254,268,27,299,30,31,32,33,34,350,351,352,353,354,355,357,358,359,36,381,39,40,41,42,43,
		44,45,46,47,48,49,504,505,506,507,509,51,52,53,54,55,56,57,58,591,593,595,598,599,60,61,
		62,63,64,65,66,671,673,674,675,676,7,81,82,84,850,852,855,86,886,90,91,92,93,94,961,962,
		963,964,965,966,967,968,971,972,973,974,976,977,98,9999};

	/**
	 * The first match wins. For example, code 1 sits at index 1, so nameForCode(1) returns "USA".
	 */
	static String nameForCode(int code)
	{
		for (int i = 0; i < COUNTRY_NAMES.length; i++)
			if (COUNTRY_CODES[i] == code)
				return COUNTRY_NAMES[i];
		return "Not Defined";
	}

	static int codeForName(String name)
	{
		for (int i = 0; i < COUNTRY_NAMES.length; i++)
			if (name.equals(COUNTRY_NAMES[i]))
				return COUNTRY_CODES[i];
		// A miss returns -1, which is also the code paired with "Not Specified", so callers can't
		// tell the two apart. A null name throws NullPointerException at name.equals.
		return -1;
	}

	static int indexForCode(int code)
	{
		for (int i = 0; i < COUNTRY_CODES.length; i++)
			if (COUNTRY_CODES[i] == code)
				return i;
		// A miss falls back to index 0, the "Not Specified" slot.
		return 0;
	}
}
