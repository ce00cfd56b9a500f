package se.torrolia.fiscal.api.messages.command;

/** Stand-in for the host POS fiscal framework: the EmptyCashDrawer command (no data). */
public class EmptyCashDrawer {
}
