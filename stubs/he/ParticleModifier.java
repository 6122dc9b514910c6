// A stand-in for the particle library's scale modifier (named ParticleModifier by its callers), written from its callers: changes nothing, as no particle is drawn.
package he;

public class ParticleModifier {
    public ParticleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
    }
}
