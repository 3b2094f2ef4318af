package base.extra.editores.appes.data;

/**
 * Result of asking the push service for this install's instance id and token. Nothing in the app
 * reads its values (MyApplication.getToken asks for none), so it carries no members yet.
 */
public class TokenResult {
}
