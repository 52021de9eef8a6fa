package net.rensarel.app.di;

// Intentionally left empty.
class Placeholder {
}
