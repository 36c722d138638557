/*
 * Holds the ecosystem's list of breeds, seeding three preset breeds on construction and accepting
 * new ones from the genetic workshop. A mutagen replaces an existing breed in place, while an
 * initiator adds a new breed.
 */
package omega;

import java.util.ArrayList;

public class Population {

    public static ArrayList<String> groupCodes = new ArrayList<>();
    public ArrayList<Breed> breeds = new ArrayList<>();

    public Population() {
        addPresetBreeds();
    }

    public final void addPresetBreeds() {
        // groupCodes is static and shared by every Population, so it is cleared first to keep
        // repeated constructions from duplicating the five codes.
        groupCodes.clear();
        groupCodes.add("A");
        groupCodes.add("B");
        groupCodes.add("C");
        groupCodes.add("D");
        groupCodes.add("E");

        Breed newBreed = new Breed();
        newBreed.feedingGroups.add("A");

        newBreed.eatingGroups.add("A");

        newBreed.eatType = Breed.feedingType.herbivore;
        newBreed.LName = "Myxozoa";

        newBreed.fertility.value = 3;

        newBreed.population = 500;
        breeds.add(newBreed);

        newBreed = new Breed();
        newBreed.feedingGroups.add("A");

        newBreed.eatingGroups.add("A");

        newBreed.eatType = Breed.feedingType.herb;
        newBreed.LName = "Protozoa";

        newBreed.fertility.value = 3;
        newBreed.population = 2000;
        breeds.add(newBreed);

        newBreed = new Breed();

        newBreed.eatingGroups.add("A");

        newBreed.eatType = Breed.feedingType.carnivore;
        newBreed.LName = "Fungi";

        newBreed.fertility.value = 2;

        newBreed.population = 100;
        breeds.add(newBreed);

    }

    public void receiveInitiator(Breed mutagenProduction) {
        // The clone goes into the list, not the workshop's object. The new breed starts at 100
        // whatever the source's population is.
        Breed newBreed = mutagenProduction.clone();
        breeds.add(newBreed);
        newBreed.population = 100;
    }

    public void receiveMutagen(Breed mutagenProduction) {
        // Nothing happens if the master breed is no longer in the list. Otherwise the clone takes
        // the master's index, keeping list order, and inherits its population, which is read
        // before removal.
        if (breeds.contains(mutagenProduction.masterBreed)) {
            int position = breeds.indexOf(mutagenProduction.masterBreed);
            int pop = mutagenProduction.masterBreed.population;
            Breed newBreed = mutagenProduction.clone();

            breeds.remove(mutagenProduction.masterBreed);
            breeds.add(position, newBreed);
            newBreed.population = pop;
        }
    }

}
