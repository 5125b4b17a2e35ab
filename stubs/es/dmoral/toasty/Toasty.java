/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no registry serves here: only the
 * configuration that the app sets, which keeps the colour of info toasts.
 */
package es.dmoral.toasty;

public class Toasty {

    private static int infoColor = 0xFF3F51B5;

    public static class Config {

        private int infoColor = Toasty.infoColor;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setInfoColor(int infoColor) {
            this.infoColor = infoColor;
            return this;
        }

        public void apply() {
            Toasty.infoColor = infoColor;
        }
    }
}
