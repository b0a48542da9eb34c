/*
 * Empty class with no fields or methods, holding no state.
 */
package fr.calmeto.frozen.structures;

public class FrozenStructures {
}
