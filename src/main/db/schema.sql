-- The SQL Server tables the app reads and writes: the tables and columns its queries name.
-- Column order matters where the app inserts without a column list: UitleverScans (9 values)
-- and ANB5Logs (7 values).

CREATE TABLE Uitleveren (
    uitleverID integer,
    klantnr    integer,
    bestelnr   integer,
    APN        integer,
    TePakken   integer,
    NogDoen    integer,
    Prsex      double precision
);

CREATE TABLE UitleverScans (
    uitleverID    integer,
    klantnr       integer,
    bestelnr      integer,
    linenr        integer,
    APN           integer,
    scantype      integer,
    GescandAantal integer,
    Prijsex       double precision,
    scancode      varchar(100)
);

CREATE TABLE Bestellingen (
    Bestelnummer         integer,
    Klantorderreferentie varchar(100)
);

CREATE TABLE BestellingItems (
    Bestelnummer integer,
    Linenummer   integer,
    APN          integer,
    Aantal       integer
);

CREATE TABLE Klanten (
    Klantnummer integer,
    Voornaam    varchar(100),
    Voorvoegsel varchar(20),
    Achternaam  varchar(100)
);

CREATE TABLE Artikelen (
    APN             integer,
    Artikelcode     varchar(50),
    APNOmschrijving varchar(200),
    TAG             varchar(20),
    VendorPartnr    varchar(50),
    basisscancode   integer,
    vrdapn          integer
);

CREATE TABLE Voorraad (
    APN             integer,
    Voorraad_Aantal integer
);

CREATE TABLE GrhInkoopSerienummers (
    APN         integer,
    Serienummer varchar(100)
);

CREATE TABLE APNomdoos (
    APN            integer,
    TypeOmdoos     integer,
    AantalInOmdoos integer
);

CREATE TABLE magazijnvoorraad (
    LocatieID integer,
    APN       integer,
    Aantal    integer,
    Maxaantal integer
);

CREATE TABLE magazijnlocaties (
    LocatieID   integer,
    Zone        integer,
    Zonenaam    varchar(50),
    Gangpad     integer,
    Stelling    integer,
    Hoogte      integer,
    Vak         integer,
    Typelocatie integer
);

CREATE TABLE ANB5Logs (
    Datum        timestamp,
    Programma    varchar(50),
    Versie       varchar(20),
    Actie        varchar(50),
    Omschrijving varchar(200),
    Code         varchar(50),
    Aantal       integer
);
