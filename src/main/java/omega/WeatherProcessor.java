/*
 * Drives climate drift through a queue of 500 random weather events. Each tick counts down only
 * the front event. When that event fires, it shifts Base.climate, is removed, and a fresh event is
 * appended, so the queue length stays at 500.
 */
package omega;

import java.util.ArrayList;
import java.util.Random;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.Int;

public class WeatherProcessor implements ClickProcessor {

    public enum weatherEventType {

        heat,
        cold
    }

    public class WeatherEvent {

        public weatherEventType ofType;
        public Int eventScale = new Int(1);
        public Int clicksToHappen = new Int(1);

        public WeatherEvent() {
            Random rng = new Random();
            // Delays fall in 800 to 3799 ticks and scales in 5 to 24 climate points. rollIt is 1
            // or 2, so every event is either cold or heat.
            clicksToHappen.value = rng.nextInt(3000) + 800;
            eventScale.value = rng.nextInt(20) + 5;
            int rollIt = rng.nextInt(2) + 1;
            if (rollIt == 1) {
                ofType = weatherEventType.cold;
            }
            if (rollIt == 2) {
                ofType = weatherEventType.heat;
            }

        }

        public void process() {
            if (ofType == weatherEventType.cold) {
                Base.climate.value = Base.climate.value - eventScale.value;
            } else if (ofType == weatherEventType.heat) {
                Base.climate.value = Base.climate.value + eventScale.value;
            }

        }
    }

    public ArrayList<WeatherEvent> events = new ArrayList<>();

    public WeatherProcessor() {
        for (int x = 0; x < 500; x++) {
            events.add(new WeatherEvent());
        }
    }

    /**
     * Runs 500 ticks at once. Every new front event needs at least 800 ticks, so one call fires at
     * most one event.
     */
    public void fullProcess() {
        for (int x = 0; x < 500; x++) {
            process();
        }
    }

    @Override
    public void process() {
        events.get(0).clicksToHappen.value--;
        if (events.get(0).clicksToHappen.value <= 0) {
            events.get(0).process();
            events.remove(0);
            events.add(new WeatherEvent());
        }

    }

}
