/*
 * Advances the ecosystem by one cycle per process call, in three passes over all breeds. The first
 * pass resets per-cycle counters; the second computes births, deaths, climate losses and
 * predation; the third applies them to the population and records history. The passes must stay
 * separate because predators increment their prey's eatenPerCycle during the middle pass. Every
 * breed therefore needs reset counters before any breed is processed, and nothing may be applied
 * until all have been. Herb breeds are judged by crowding, the others by how much food they can
 * reach.
 */
package omega;

import java.util.ArrayList;
import java.util.Random;

import omega.states.OmegaEcosystemState;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Dice;

public class WorldSimulator implements ClickProcessor {

    public Population population = new Population();

    /**
     * Also adds the populations of matching competitors, plus the breed's own, to spaceOccuppied,
     * so it relies on updateBreed having zeroed that field.
     */
    public ArrayList<Breed> getCompetitorList(Breed breed) {
        ArrayList<Breed> result = new ArrayList<>();
        for (Breed b : population.breeds) {
            if (breed.isProperFood(b)) {

                if (b.hasEatingGroup(breed.eatingGroups)) {
                    if (b != breed) {
                        result.add(b);
                        breed.spaceOccuppied += b.population;
                    }

                }
            }
        }
        breed.spaceOccuppied += breed.population;
        return result;
    }

    /**
     * Adds the matching prey populations to sumOfFood as a side effect. The breed itself is never
     * counted as its own food.
     */
    public ArrayList<Breed> getFoodList(Breed breed) {
        ArrayList<Breed> result = new ArrayList<>();
        for (Breed b : population.breeds) {
            if (breed.isProperFood(b)) {

                if (b.hasFeedingGroup(breed.eatingGroups)) {
                    if (b != breed) {
                        result.add(b);
                        breed.sumOfFood += b.population;
                    }

                }
            }
        }
        return result;
    }

    public void processBreed(Breed breed) {
        Random rng = new Random();

        ArrayList<Breed> food;
        // Only one of spaceOccuppied or sumOfFood is filled per breed, matching the death check
        // below that applies to it.
        if (breed.eatType == Breed.feedingType.herb) {
            food = getCompetitorList(breed);
        } else {
            food = getFoodList(breed);
        }

        // births
        int birthAmount = breed.population * breed.fertility.value / 5;
        // fertility must be at least 1, because Random.nextInt needs a positive bound. Example:
        // population 500 and fertility 3 give 300, plus 0, 100 or 200, so 300 to 500 births.
        birthAmount += breed.population * rng.nextInt(breed.fertility.value) / 5;
        if (breed.population == 0) {
            birthAmount = 0;
        }
        breed.bornPerCycle = birthAmount;

        //base death
        int deathAmount = breed.population * (5 + rng.nextInt(10)) / 100;

        // herb death competition
        if (breed.eatType == Breed.feedingType.herb && breed.spaceOccuppied > 1000000 && breed.population > 100000) {
            deathAmount += breed.population * (50 + rng.nextInt(20)) / 100;
            breed.bornPerCycle /= 10;
        }

        //carni death starvation
        if (breed.eatType != Breed.feedingType.herb && breed.sumOfFood < breed.population * 4) {
            deathAmount += breed.population * (30 + rng.nextInt(50)) / 100;
            breed.bornPerCycle /= 4;
        }

        deathAmount += rng.nextInt(5);
        if (deathAmount > breed.population) {
            deathAmount = breed.population;
        }

        // The quarter cut comes after the clamp, so herb losses from these causes are at most a
        // quarter of the population.
        if (breed.eatType == Breed.feedingType.herb) {
            deathAmount /= 4;
        }
        breed.diedPerCycle = deathAmount;

        //climate death
        int climateDeath = 0;
        WeatherProcessor.weatherEventType weather = null;
        // A climate of exactly 100 counts as cold, with zero hazard.
        if (Base.climate.value > 100) {
            weather = WeatherProcessor.weatherEventType.heat;
        }
        if (Base.climate.value <= 100) {
            weather = WeatherProcessor.weatherEventType.cold;
        }
        int climateHazard = 0;
        if (weather == WeatherProcessor.weatherEventType.cold) {
            climateHazard = 100 - Base.climate.value;
            // Each resistance level cancels the hazard up to a limit: level 1 up to 10, 2 up to
            // 20, 3 up to 30, 4 up to 50, and 5 at any value. Otherwise the hazard drops by ten
            // per level. Example: climate 60 gives hazard 40; resistance 4 clears it, while
            // resistance 2 leaves 40-20=20.
            if (climateHazard <= 50) {
                if (breed.coldResistance.value == 4) {
                    climateHazard = 0;
                }
            }
            if (climateHazard <= 30) {
                if (breed.coldResistance.value == 3) {
                    climateHazard = 0;
                }
            }
            if (climateHazard <= 20) {
                if (breed.coldResistance.value == 2) {
                    climateHazard = 0;
                }
            }
            if (climateHazard <= 10) {
                if (breed.coldResistance.value == 1) {
                    climateHazard = 0;
                }
            }
            if (breed.coldResistance.value == 5) {
                climateHazard = 0;
            }
            if (climateHazard != 0) {
                climateHazard -= (breed.coldResistance.value * 10);
            }
        }

        if (weather == WeatherProcessor.weatherEventType.heat) {
            climateHazard = Base.climate.value - 100;
            if (climateHazard <= 50) {
                if (breed.heatResistance.value == 4) {
                    climateHazard = 0;
                }
            }
            if (climateHazard <= 30) {
                if (breed.heatResistance.value == 3) {
                    climateHazard = 0;
                }
            }
            if (climateHazard <= 20) {
                if (breed.heatResistance.value == 2) {
                    climateHazard = 0;
                }
            }
            if (climateHazard <= 10) {
                if (breed.heatResistance.value == 1) {
                    climateHazard = 0;
                }
            }
            if (breed.heatResistance.value == 5) {
                climateHazard = 0;
            }
            if (climateHazard != 0) {
                climateHazard -= (breed.heatResistance.value * 10);
            }
        }

        if (climateHazard > 0) {
            // Kills between 1 and climateHazard percent of the population, e.g. a hazard of 20
            // kills 1 to 20 percent.
            int climateRoll = rng.nextInt(climateHazard) + 1;
            climateDeath = breed.population * climateRoll / 100;

        } else {
            climateDeath = 0;
        }

        // Climate deaths are added after the clamp, so diedPerCycle can exceed the population;
        // postUpdateBreed trims it.
        breed.diedPerCycle += climateDeath;

        if (breed.eatType != Breed.feedingType.herb) {
            // Each of population*2 bites picks one food breed, weighted by how much of its
            // population has not been eaten this cycle. A prey is therefore never eaten beyond its
            // population. counter keeps dice IDs aligned with indexes in food.
            int eatAmount = breed.population * 2;
            for (int x = 0; x < eatAmount; x++) {
                Dice dice = new Dice();
                int counter = 0;
                for (Breed b : food) {
                    if (b.population > b.eatenPerCycle) {
                        dice.addOption(b.population - b.eatenPerCycle, counter);
                    }
                    counter++;
                }
                if (!dice.rollOptions.isEmpty()) {
                    dice.rollDice();
                    food.get(dice.resultID).eatenPerCycle++;
                }
            }

        }

    }

    public void updateBreed(Breed breed) {
        breed.eatenPerCycle = 0;
        breed.bornPerCycle = 0;
        breed.sumOfFood = 0;
        breed.diedPerCycle = 0;
        breed.spaceOccuppied = 0;
    }

    public void postUpdateBreed(Breed breed) {

        // eatenPerCycle never exceeds population, so trimming deaths here keeps the population
        // from going below zero before births are added.
        if (breed.population < breed.eatenPerCycle + breed.diedPerCycle) {
            breed.diedPerCycle = breed.population - breed.eatenPerCycle;
            if (breed.diedPerCycle < 0) {
                breed.diedPerCycle = 0;
            }
        }
        breed.population -= breed.diedPerCycle;
        breed.population -= breed.eatenPerCycle;
        breed.population += breed.bornPerCycle;

        if (OmegaEcosystemState.breedCanEvolve(breed)) {
            breed.evolutionPoints.value++;
        }

        breed.fillHistory();
    }

    @Override
    public void process() {
        for (Breed b : population.breeds) {
            updateBreed(b);
        }
        for (Breed b : population.breeds) {
            processBreed(b);
        }
        for (Breed b : population.breeds) {
            postUpdateBreed(b);
        }

    }

}
