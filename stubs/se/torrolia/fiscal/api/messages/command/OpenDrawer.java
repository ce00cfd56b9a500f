package se.torrolia.fiscal.api.messages.command;

/** Stand-in for the host POS fiscal framework: the OpenDrawer command (no data). */
public class OpenDrawer {
}
