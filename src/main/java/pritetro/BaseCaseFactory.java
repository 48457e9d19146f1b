package pritetro;

/**
 * A registry that picks, by the Bundle's "model_case_id", the case of type T that answers.
 */
public abstract class BaseCaseFactory<T> {
}
