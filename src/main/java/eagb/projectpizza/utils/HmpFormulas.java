/*
 * Static counters for pizzas and drinks. Each call stores its rounded-up result in a public field
 * rather than returning it.
 */
package eagb.projectpizza.utils;

/**
 * The app's counts. Each count is rounded up, so that nobody goes short, and kept in a static
 * field that the screens read after the call.
 */
public class HmpFormulas {

    private static final int SLICES_PER_PIZZA = 8;
    private static final int SLICES_PER_PERSON = 3;
    ///Slices for a kid of each age group: 3 to 6 years, 7 to 12 years
    private static final int[] SLICES_PER_KID = {1, 2};
    private static final float LITRES_PER_PERSON = 0.5f;
    ///Litres of each bottle size: 2 l, 2.5 l, 3 l
    private static final float[] BOTTLE_LITRES = {2f, 2.5f, 3f};

    public static int totalPizzas;
    public static int totalPizzasForKids;
    public static int totalDrinks;

    public static void calculateNumberPizzas(int people) {
        // Slices are divided by eight per pizza and rounded up: 10 people need 30 slices, which is
        // 3.75, so 4 pizzas.
        totalPizzas = (int) Math.ceil((double) SLICES_PER_PERSON * people / SLICES_PER_PIZZA);
    }

    public static void calculateNumberPizzasForKids(int kids, int age) {
        // age is an index, 0 or 1, and any other value throws. 5 kids of index 1 eat 10 slices, so
        // 2 pizzas.
        totalPizzasForKids = (int) Math.ceil((double) SLICES_PER_KID[age] * kids / SLICES_PER_PIZZA);
    }

    public static void calculateNumberDrinks(int people, int bottleSize) {
        // bottleSize indexes 0 to 2. 10 people at index 1 (2.5 l) need 5 l, which is exactly 2
        // bottles.
        totalDrinks = (int) Math.ceil(LITRES_PER_PERSON * people / BOTTLE_LITRES[bottleSize]);
    }

    public static float calculatePricePerPerson(int people, float pricePerPizza, int pizzas) {
        // The result is not rounded and is stored nowhere. Zero people gives infinity or NaN in
        // float division.
        return pricePerPizza * pizzas / people;
    }
}
